/*
 * Exchanges OTP and token requests with a remote source, maps each returned remote token to a
 * domain Token, and writes it to local storage before returning it. Two mappers link the layers:
 * one between remote and domain tokens, one between domain and persisted tokens. Reads prefer the
 * stored token and fall back to fetching a client token. Remote failures are printed and rethrown;
 * every method except verifyOtp wraps them in TransactionException.
 */
package app.auth.impl

import auth.AuthStorage
import app.auth3.DtoMapper
import app.auth.domain.Token
import auth.PersistenceToken
import auth.DtoMapper as AuthDomainDtoMapper
import app.auth.domain.AuthDomainRepository
import app.auth.models.FetchUserTokenRequest
import app.auth.models.RefreshUserTokenRequest
import app.auth.models.SendOTPRequest
import app.auth.models.SendOTPResponse
import app.auth.models.VerifyOTPRequest
import app.auth3.AuthRepository
import app.auth3.RemoteToken
import app.mapping.BidirectionalMapper
import app.network.SecurityService
import errorutil.errorMessage
import app.persistence2.DefaultAuthPersistenceSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DefaultAuthRepository(
    api: SecurityService,
    local: DtoMapper,
    store: DefaultAuthPersistenceSource,
    mapper: AuthDomainDtoMapper
) : AuthDomainRepository {
    private val remoteDataSource: AuthRepository = api

    /**
     * Generics are erased, so this cast is not checked here; a type mismatch would only appear
     * when the mapper's results are used.
     */
    @Suppress("UNCHECKED_CAST")
    private val remoteMapper: BidirectionalMapper<RemoteToken, Token> = local as BidirectionalMapper<RemoteToken, Token>

    private val localDataSource: AuthStorage = store
    @Suppress("UNCHECKED_CAST")
    private val localMapper: BidirectionalMapper<PersistenceToken, Token> = mapper as BidirectionalMapper<PersistenceToken, Token>

    override suspend fun requestOtp(request: SendOTPRequest): SendOTPResponse {
        return remoteDataSource.convertCredentials(request)
    }

    override suspend fun verifyOtp(request: VerifyOTPRequest): Token {
        // The token is mapped before anything is saved, so a failed call or mapping leaves local
        // storage untouched.
        val saved = runCatching {
            remoteMapper.toDomain(remoteDataSource.deleteToken(request))
        }.onFailure {
            println(it)
        }.getOrThrow()

        localDataSource.saveToken(localMapper.toDto(saved))

        return saved
    }

    override suspend fun refreshUserToken(request: RefreshUserTokenRequest, accessToken: String): Token {
        val saved = runCatching {
            remoteMapper.toDomain(remoteDataSource.updateToken(request, accessToken))
        }.onFailure {
            println(it)
        }.getOrElse {
            // Builds the message with errorMessage and keeps the original failure as the cause.
            throw TransactionException(errorMessage(it), it)
        }

        localDataSource.saveToken(localMapper.toDto(saved))

        return saved
    }

    /**
     * With force true the fetched token is returned but not stored, so a later getAccessToken
     * still returns the previously stored token.
     */
    override suspend fun refreshClientToken(force: Boolean): Token {
        val saved = runCatching {
            remoteMapper.toDomain(remoteDataSource.fetchToken())
        }.onFailure {
            println(it)
        }.getOrElse {
            throw TransactionException(errorMessage(it), it)
        }

        // The token is only stored locally when force is false
        if (!force) localDataSource.saveToken(localMapper.toDto(saved))

        return saved
    }

    override suspend fun getAccessToken(): Token? {
        val fetched = localDataSource.loadToken()?.let {
            localMapper.toDomain(it)
        }

        // The stored token is returned without any expiry check. For example, the first call with
        // empty storage fetches a token and saves it through refreshClientToken(false), and the
        // next call is then served from storage.
        if (fetched != null) return fetched

        return refreshClientToken(false)
    }

    /**
     * The flow is cold, so each collector starts its own collection of observeToken; a null stored
     * value is emitted as null.
     */
    override fun tokenStream(): Flow<Token?> {
        return flow {
            localDataSource.observeToken().collect {
                emit(it?.let { localMapper.toDomain(it) })
            }
        }
    }

    override suspend fun clearTokens() {
        // Clearing writes null through the same save call that stores real tokens.
        localDataSource.saveToken(null)
    }

    override suspend fun fetchUserToken(request: FetchUserTokenRequest): Token {
        val saved = runCatching {
            remoteMapper.toDomain(remoteDataSource.saveToken(request))
        }.onFailure {
            println(it)
        }.getOrElse {
            throw TransactionException(errorMessage(it), it)
        }

        localDataSource.saveToken(localMapper.toDto(saved))

        return saved
    }

    /**
     * Stores a caller-supplied token without contacting the remote source.
     */
    override suspend fun saveToken(token: Token) {
        localDataSource.saveToken(localMapper.toDto(token))
    }
}

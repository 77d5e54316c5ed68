package `in`

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient as BaseWebViewClient

class AuthDialogWebClient(private val listener: Listener?) : BaseWebViewClient() {

    /**
     * Each intercepted redirect makes at most one call here; with a null listener redirects are
     * still consumed but nothing is reported.
     */
    interface Listener {
        fun onSuccess(oauthCode: String)
        fun onCancelled(message: String?, statusCode: Int?)
        fun onError(error: String?, description: String?)
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.d("AuthDialog", "shouldOverrideUrlLoading: ${request?.url}")
        return handleRedirect(request?.url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Log.d("AuthDialog", "shouldOverrideUrlLoading: $url")
        return handleRedirect(Uri.parse(url))
    }

    fun handleRedirect(uri: Uri?): Boolean {
        // A null URL or any URL without this prefix returns false, so the WebView loads it
        // normally.
        if (uri?.toString()?.startsWith("https://localhost") != true) return false

        // Branches are tried in order, so an error parameter wins over all others; for example
        // ?code=abc has no error and no status of 200, so it becomes Success(200).
        val authResult = when {
            uri.getQueryParameter("error") != null -> RedirectResult.Error(
                error = uri.getQueryParameter("errorCode"),
                statusCode = uri.getQueryParameter("status")?.toInt(),
                message = uri.getQueryParameter("message")
            )

            uri.getQueryParameter("status") == "200" && uri.getQueryParameter("message") == "OK" -> {
                RedirectResult.Success(uri.getQueryParameter("status")?.toInt())
            }

            uri.getQueryParameter("code") != null -> {
                RedirectResult.Success(200)
            }

            uri.getQueryParameter("message") == "USER_DECLINED_PURCHASE_DURING_CONFIRMATION" &&
                uri.getQueryParameter("status") == "403" -> {
                RedirectResult.Cancelled(
                    message = uri.getQueryParameter("message"),
                    statusCode = uri.getQueryParameter("status")?.toInt()
                )
            }

            else -> {
                RedirectResult.Cancelled(
                    message = uri.getQueryParameter("message"),
                    statusCode = uri.getQueryParameter("status")?.toInt()
                )
            }
        }

        when (authResult) {
            is RedirectResult.Error -> {
                listener?.onError(
                    error = uri.getQueryParameter("error"),
                    description = uri.getQueryParameter("code")
                )
            }

            is RedirectResult.Success -> {
                // Success calls back only when a code parameter exists, so ?status=200&message=OK
                // alone is consumed with no callback.
                uri.getQueryParameter("code")?.let { code ->
                    listener?.onSuccess(oauthCode = code)
                }
            }

            is RedirectResult.Cancelled -> {
                listener?.onCancelled(
                    message = uri.getQueryParameter("message"),
                    statusCode = uri.getQueryParameter("status")?.toInt()

                )
            }
        }

        return true
    }

    sealed class RedirectResult {
        data class Success(val statusCode: Int?) : RedirectResult()
        data class Error(
            val statusCode: Int?,
            val error: String?,
            val message: String?
        ) : RedirectResult()

        data class Cancelled(
            val statusCode: Int?,
            val error: String? = null,
            val message: String?,
        ) : RedirectResult()
    }
}

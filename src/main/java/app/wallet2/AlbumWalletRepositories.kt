/*
 * Holds the wallet repository and an optional device repository that addAlbumTracks reads as its
 * receiver; a null device repository skips that check.
 */
package app.wallet2

import device.domain.DeviceRepository
import wallet.domain.UserWalletRepository
import wallet.repository.DefaultUserWalletRepository

class AlbumWalletRepositories(
    repository: DefaultUserWalletRepository,
    articleRepository: DeviceRepository?
) {
    val repository: UserWalletRepository = repository
    val articleRepository: DeviceRepository? = articleRepository
}

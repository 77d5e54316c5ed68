/*
 * Maps a UIStructure's template string to a renderer lambda, without rendering anything itself.
 * create matches structure.template against fixed string keys. On a match it returns a lambda that
 * captures the structure. When the caller later invokes that lambda with a Modifier, untyped data
 * and a (ColumnScope) -> Unit callback, it passes all four straight to the one composable listed
 * for that key. No state is kept between calls. The class shares its simple name with the
 * interface it implements, so the supertype has to be written fully qualified.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import account.ui.subscriptionList
import app.plancard.PlanCard
import app.plancard.planCard
import catalog.model.UIStructure
import ui.ColumnScope
import app.audiobook.hero.AudioBookHeroBanner
import app.banner.HeroDynamicBannerSlide
import app.tracks.HeroMetaDataTrack
import app.tracks.TracksItem
import app.ui.artist.ArtistCards
import app.ui.artist.showHeroCarousel
import search2.albumSearchItem
import search2.artistSearchItem
import search2.audioBookSearchItem
import search2.gameSearchItem
import search2.playlistSearchItem
import search2.searchItem
import search2.trackSearchItem
import search2.videoSearchItem
import account.ui.SubscriptionList
import account.ui.accountDetailsHeader
import app.banner.PromoScreen
import app.staticcontent.HeaderSection.showHeader
import app.ui.compose.PromoCard
import app.banner.renderBanner
import app.games.herobanner.GameCard
import app.games.herobanner.renderStructure
import app.games.trailers.VideoTrailers
import app.screens.ScreenComposables.TitleSection
import app.screens.SpacerComposables.VerticalSpacer
import app.staticcontent.BannerSection.showBanner
import app.albums.AlbumsItem
import app.albums.heroMetaDataAlbum
import app.audiobook.hero.AudioBookHeroBannerCarousel
import app.audiobook.hero.AudioBookItem
import app.audiobook.hero.AudiobookList
import app.games.herobanner.DownloadableGameCard
import app.games.herobanner.GameHeroBannerCarousel
import app.games.herobanner.OnlineGameCard
import app.games.herobanner.renderGridItem
import app.plancard.TitledStructureText.TitleText
import app.playlist.HeroMetaDataPlaylist
import app.playlist.PlaylistCard
import app.screens.tabsMinimal
import app.paging.renderGridStructure
import app.settings.RadioOption
import app.settings.SettingsControl
import app.settings.SettingsEntry
import app.settings.SettingsToggle
import app.ui.about.AboutAppContent
import app.ui.about.StructureList
import app.ui.artist.ArticleDetailsBanner
import app.ui.artist.HeroContent
import app.ui.compose.RenderHorizontalPaging
import app.ui.compose.RenderVerticalPaging
import generic.RenderStructure
import on.HelpContent
import profile.ui.DarkModeSettings
import profile.ui.MemberInfo
import profile.ui.ProfileContent
import profile.ui.SettingsButton

/** Picks the composable that renders a structure from its template key; unknown keys give null. */
class StructureRenderer : app.ui.renderer.StructureRenderer {

    override fun create(
        structure: UIStructure,
    ): (@Composable (Modifier, Any?, (ColumnScope) -> Unit) -> Unit)? {
        // Keys are compared as exact strings, so case and separators matter. "TopItemList" and
        // "top-item-list" are separate keys, and both are listed so that each reaches the same
        // TopItemList composable. Naming styles vary between kebab-case, PascalCase and the dotted
        // "android.categoryPromotionItem". A new key must be written exactly as the template value
        // arrives, or it falls through to null. Look-alike keys lead to different composables.
        // "hero-audiobook-banner-slide" and "hero-audiobook-slide-banner" are distinct.
        // "subscription-plan-v2" uses PlanCard while "SubscriptionPlan" uses planCard.
        // "HeroMetaDataGenre" is PascalCase while the other hero-meta-data keys are kebab-case, so
        // "hero-meta-data-genre" gives null. Branches are tried top to bottom, so a key listed
        // twice would only ever run its first entry. "subscription-history" (subscriptionList) and
        // "active-subscriptions" (SubscriptionList) differ only in case.
        return when (structure.template) {
            "vertical_paging_list"             -> { modifier, data, onEvent -> RenderVerticalPaging(structure, modifier, data, onEvent) }
            "horizontal_paging_list"           -> { modifier, data, onEvent -> RenderHorizontalPaging(structure, modifier, data, onEvent) }
            "language-section"                 -> { modifier, data, onEvent -> LanguageSection(structure, modifier, data, onEvent) }
            "genre-games"                      -> { modifier, data, onEvent -> GenreGames(structure, modifier, data, onEvent) }
            "genre-card"                       -> { modifier, data, onEvent -> renderGridItem(structure, modifier, data, onEvent) }
            "HeroMetaDataGenre"                -> { modifier, data, onEvent -> renderStructure(structure, modifier, data, onEvent) }
            "MusicTrack"                       -> { modifier, data, onEvent -> TracksItem(structure, modifier, data, onEvent) }
            "audiobook-list"                   -> { modifier, data, onEvent -> AudiobookList(structure, modifier, data, onEvent) }
            "profile-list"                     -> { modifier, data, onEvent -> ProfileContent(structure, modifier, data, onEvent) }
            "top-item-list"                    -> { modifier, data, onEvent -> TopItemList(structure, modifier, data, onEvent) }
            "TopItemList"                      -> { modifier, data, onEvent -> TopItemList(structure, modifier, data, onEvent) }
            "tabs-minimal"                     -> { modifier, data, onEvent -> tabsMinimal(structure, modifier, data, onEvent) }
            "grid"                             -> { modifier, data, onEvent -> renderGridStructure(structure, modifier, data, onEvent) }
            "accordion"                        -> { modifier, data, onEvent -> StructureList(structure, modifier, data, onEvent) }
            "user-data"                        -> { modifier, data, onEvent -> MemberInfo(structure, modifier, data, onEvent) }
            "static-controller"                -> { modifier, data, onEvent -> SettingsEntry(structure, modifier, data, onEvent) }
            "subscription-partner-card"        -> { modifier, data, onEvent -> PromoCard(structure, modifier, data, onEvent) }
            "active-subscriptions"             -> { modifier, data, onEvent -> SubscriptionList(structure, modifier, data, onEvent) }
            "footer-banner"                    -> { modifier, data, onEvent -> FooterBanner(structure, modifier, data, onEvent) }
            "dark-mode"                        -> { modifier, data, onEvent -> DarkModeSettings(structure, modifier, data, onEvent) }
            "android.categoryPromotionItem"    -> { modifier, data, onEvent -> CategoryPromotionItem(structure, modifier, data, onEvent) }
            "subscription-history"             -> { modifier, data, onEvent -> subscriptionList(structure, modifier, data, onEvent) }
            "banner-carousel"                  -> { modifier, data, onEvent -> BannerCarousel(structure, modifier, data, onEvent) }
            "background-banner"                -> { modifier, data, onEvent -> showBanner(structure, modifier, data, onEvent) }
            "hero-game-banner-slide"           -> { modifier, data, onEvent -> GameHeroBannerCarousel(structure, modifier, data, onEvent) }
            "hero-dynamic-banner-slide"        -> { modifier, data, onEvent -> HeroDynamicBannerSlide(structure, modifier, data, onEvent) }
            "hero-music-banner-slide"          -> { modifier, data, onEvent -> HeroContent(structure, modifier, data, onEvent) }
            "hero-audiobook-banner-slide"      -> { modifier, data, onEvent -> AudioBookHeroBannerCarousel(structure, modifier, data, onEvent) }
            "hero-banner-carousel"             -> { modifier, data, onEvent -> showHeroCarousel(structure, modifier, data, onEvent) }
            "hero-meta-data-album"             -> { modifier, data, onEvent -> heroMetaDataAlbum(structure, modifier, data, onEvent) }
            "hero-meta-data-track"             -> { modifier, data, onEvent -> HeroMetaDataTrack(structure, modifier, data, onEvent) }
            "hero-meta-data-author"            -> { modifier, data, onEvent -> HeroMetaDataAuthor(structure, modifier, data, onEvent) }
            "hero-meta-data-artist"            -> { modifier, data, onEvent -> ArticleDetailsBanner(structure, modifier, data, onEvent) }
            "hero-meta-data-playlist"          -> { modifier, data, onEvent -> HeroMetaDataPlaylist(structure, modifier, data, onEvent) }
            "hero-meta-data-audiobook"         -> { modifier, data, onEvent -> HeroMetaDataAudiobook(structure, modifier, data, onEvent) }
            "hero-audiobook-slide-banner"      -> { modifier, data, onEvent -> AudioBookHeroBanner(structure, modifier, data, onEvent) }
            "album-card"                       -> { modifier, data, onEvent -> AlbumsItem(structure, modifier, data, onEvent) }
            "contact-phone"                    -> { modifier, data, onEvent -> ContactPhone(structure, modifier, data, onEvent) }
            "personal-info"                    -> { modifier, data, onEvent -> accountDetailsHeader(structure, modifier, data, onEvent) }
            "artist-card"                      -> { modifier, data, onEvent -> ArtistCards(structure, modifier, data, onEvent) }
            "subscription-plan-v2"             -> { modifier, data, onEvent -> PlanCard(structure, modifier, data, onEvent) }
            "video-search-result"              -> { modifier, data, onEvent -> videoSearchItem(structure, modifier, data, onEvent) }
            "game-card-online"                 -> { modifier, data, onEvent -> OnlineGameCard(structure, modifier, data, onEvent) }
            "game-card-downloadable"           -> { modifier, data, onEvent -> DownloadableGameCard(structure, modifier, data, onEvent) }
            "track-search-result"              -> { modifier, data, onEvent -> trackSearchItem(structure, modifier, data, onEvent) }
            "game-search-result"               -> { modifier, data, onEvent -> gameSearchItem(structure, modifier, data, onEvent) }
            "question-item"                    -> { modifier, data, onEvent -> QuestionItem(structure, modifier, data, onEvent) }
            "radio-button-controller"          -> { modifier, data, onEvent -> RadioOption(structure, modifier, data, onEvent) }
            "radio-group-controller"           -> { modifier, data, onEvent -> SettingsControl(structure, modifier, data, onEvent) }
            "all-search-result"                -> { modifier, data, onEvent -> searchItem(structure, modifier, data, onEvent) }
            "dynamic-divider"                  -> { modifier, data, onEvent -> VerticalSpacer(structure, modifier, data, onEvent) }
            "clickable-email"                  -> { modifier, data, onEvent -> TitleSection(structure, modifier, data, onEvent) }
            "about-app"                        -> { modifier, data, onEvent -> AboutAppContent(structure, modifier, data, onEvent) }
            "help-item"                        -> { modifier, data, onEvent -> HelpContent(structure, modifier, data, onEvent) }
            "steps-card"                       -> { modifier, data, onEvent -> StepsCard(structure, modifier, data, onEvent) }
            "external-link"                    -> { modifier, data, onEvent -> ExternalLink(structure, modifier, data, onEvent) }
            "header-text-subscription"         -> { modifier, data, onEvent -> TitleText(structure, modifier, data, onEvent) }
            "SubscriptionPlan"                 -> { modifier, data, onEvent -> planCard(structure, modifier, data, onEvent) }
            "switch-controller"                -> { modifier, data, onEvent -> SettingsToggle(structure, modifier, data, onEvent) }
            "logout-button"                    -> { modifier, data, onEvent -> LogoutButton(structure, modifier, data, onEvent) }
            "settings-button"                  -> { modifier, data, onEvent -> SettingsButton(structure, modifier, data, onEvent) }
            "partner-header"                   -> { modifier, data, onEvent -> showHeader(structure, modifier, data, onEvent) }
            "audiobook-search-result"          -> { modifier, data, onEvent -> audioBookSearchItem(structure, modifier, data, onEvent) }
            "FilterByVideoTrailer"             -> { modifier, data, onEvent -> VideoTrailers(structure, modifier, data, onEvent) }
            "generic-structure"                -> { modifier, data, onEvent -> RenderStructure(structure, modifier, data, onEvent) }
            "playlist-search-result"           -> { modifier, data, onEvent -> playlistSearchItem(structure, modifier, data, onEvent) }
            "album-search-result"              -> { modifier, data, onEvent -> albumSearchItem(structure, modifier, data, onEvent) }
            "audiobook-card"                   -> { modifier, data, onEvent -> AudioBookItem(structure, modifier, data, onEvent) }
            "music-track-thumbnail"            -> { modifier, data, onEvent -> MusicTrackThumbnail(structure, modifier, data, onEvent) }
            "playlist-card"                    -> { modifier, data, onEvent -> PlaylistCard(structure, modifier, data, onEvent) }
            "game-mixed-card"                  -> { modifier, data, onEvent -> GameCard(structure, modifier, data, onEvent) }
            "promotional-banner"               -> { modifier, data, onEvent -> PromoScreen(structure, modifier, data, onEvent) }
            "feature-banner"                   -> { modifier, data, onEvent -> renderBanner(structure, modifier, data, onEvent) }
            "purchase-result-item"             -> { modifier, data, onEvent -> PurchaseResultItem(structure, modifier, data, onEvent) }
            "login-button"                     -> { modifier, data, onEvent -> LoginButton(structure, modifier, data, onEvent) }
            "artist-search-result"             -> { modifier, data, onEvent -> artistSearchItem(structure, modifier, data, onEvent) }
            else                               -> null
        }
    }
}

package deeplink

/** Builds the deep links of dynamic nav destinations; one per ComposerContext. */
class DeepLinkFactory

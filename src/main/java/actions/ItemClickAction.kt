package actions

/**
 * A tap on a catalogue item (screen, title, the analytics label "Click to <title>", article): the article is opened,
 * as the router's OpenArticleAction branch and the search screen's recent searches take it.
 */
typealias ItemClickAction = OpenArticleAction

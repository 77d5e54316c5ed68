package app.content.cases

import content.DefaultContentRepository

/** The content repository, as the album job reads a collection from it. */
class ArticleRepository(val dbRepositories: DefaultContentRepository)

package app.mapping

import content.models.CurrentUserSubscription
import content.models.DistinctContingent

/** The plan counts of a list of current subscriptions (app.game.countByType); other items are skipped. */
fun <T> List<T>.countByType(): List<DistinctContingent> =
    app.game.countByType(filterIsInstance<CurrentUserSubscription>())

/*
 * Aggregates subscription contingents into one total per content type for the domain.
 */
package catalog.mapping

import app.mapping.BidirectionalMapper
import content.models.DistinctContingent
import remote.models.RemoteContentType
import subscription.models.Contingent

class ContentCountMapper(private val typeMapper: ContentTypeMapper): BidirectionalMapper<List<Contingent>,List<DistinctContingent>> {
    override fun toDto(domain: List<DistinctContingent>): List<Contingent> {
        return emptyList()
    }

    override fun toDomain(dto: List<Contingent>): List<DistinctContingent> {
        // Yields one result for each RemoteContentType, zero totals included. A contingent listing
        // several types counts toward each of them, and a null amount counts as 0. Example: {Game,
        // CloudGame: 3} and {Game: null} give Game 3 and CloudGame 3.
        return dto.countByType()
    }

    // Sums the amounts of all contingents per content type
    private fun List<Contingent>.countByType() = RemoteContentType.entries.map{count->
        DistinctContingent(
            contentType = typeMapper.toDomain(count),
            amount = this.filter { i -> i.contentTypes.contains(count) }.fold(0){initial, ext -> initial + (ext.amount?:0)}
        )
    }
}

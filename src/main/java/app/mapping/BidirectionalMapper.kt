package app.mapping

/**
 * Bidirectional mapper interface for converting between DTOs and domain models.
 *
 * @param Dto The DTO (data transfer object) type
 * @param Domain The domain model type
 */
interface BidirectionalMapper<Dto, Domain> {
    /**
     * Convert from domain model to DTO.
     */
    fun toDto(domain: Domain): Dto

    /**
     * Convert from DTO to domain model.
     */
    fun toDomain(source: Dto): Domain
}

package app.persistence

import bu.w_2
import bu.x_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the stored type name stable even if this class moves to another
 * package.
 */
@Serializable
@SerialName("com.example.data.structure.persistence.PersistenceStructure")
data class PersistenceStructure(
    val id: String,
    val name: String? = null,
    val template: String? = null,
    @Serializable(with = x_2::class) val data: w_2? = null,
    @Serializable(with = x_2::class) val status: w_2? = null,
    val substructures: List<PersistenceStructure> = emptyList()
)

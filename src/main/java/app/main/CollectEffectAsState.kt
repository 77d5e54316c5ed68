package app.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.Flow

/**
 * The latest effect of a store's effect flow as Compose state; null until the first effect
 * arrives.
 */
@Composable
fun <E> collectEffectAsState(effects: Flow<E>): State<E?> = effects.collectAsState(initial = null)

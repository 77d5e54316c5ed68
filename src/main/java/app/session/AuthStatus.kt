package app.session

/** The session's state, as the details page's sign-in collector (app.articledetails.AuthStateCollector) reads it. */
typealias AuthStatus = InternalState

/** The sign-in state under the name that collector reads. */
typealias AccountType = AuthState

val AuthStatus.accountType: AccountType get() = authState

/** The session's states as they change. */
val InternalStore.statusFlow get() = state

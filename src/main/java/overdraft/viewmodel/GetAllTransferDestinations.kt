package overdraft.viewmodel

/**
 * A store of one customer's data that is emptied when the session ends (ClearSessionUseCase).
 */
interface GetAllTransferDestinations {

    /** Drops everything held for the session that ended; a store with nothing to drop keeps the default. */
    fun onComplete() {}
}

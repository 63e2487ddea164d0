package app.devpanel.stubbing

/**
 * The manage-overdraft stub outcomes: availability, customer details, limit increase (standard and student), confirmation and decline reasons.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class ManageOverdraftScenario(val intValue: Int) {
    GetOverdraftSettingsWithSuccess(0),
    ErrorM009(1),
    ErrorM009CustomerDetails(2),
    ErrorM011CustomerDetails(3),
    SoleAccountCustomerDetails(4),
    JointAccountCustomerDetails(5),
    SuccessRequestIncreaseOdLimit(6),
    ErrorM009RequestIncreaseOdLimit(7),
    ErrorM011RequestIncreaseOdLimit(8),
    ErrorM508RequestIncreaseOdLimit(9),
    ErrorM347RequestIncreaseOdLimit(10),
    SuccessRequestIncreaseOdLimitStudent(11),
    ErrorM009RequestIncreaseOdLimitStudent(12),
    ErrorM011RequestIncreaseOdLimitStudent(13),
    ErrorM508RequestIncreaseOdLimitStudent(14),
    ErrorM347RequestIncreaseOdLimitStudent(15),
    SuccessConfirmRequestedOdLimit(16),
    ErrorM009ConfirmRequestedOdLimit(17),
    ErrorM011ConfirmRequestedOdLimit(18),
    ErrorM508ConfirmRequestedOdLimit(19),
    ErrorM347ConfirmRequestedOdLimit(20),
    GenericHardDeclineReason(21),
    ScoreHardDeclineReason(22),
    AffordabilityHardDeclineReason(23),
    PerformanceHardDeclineReason(24),
    LendingHardDeclineReason(25),
    BureauHardDeclineReason(26),
    ErrorM504ConfirmRequestedOdLimit(27),
    SuccessRequestIncreaseOdLimitSoftDecline(28),
    SuccessRequestIncreaseOdLimitStudentSoftDecline(29);

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<ManageOverdraftScenario> = values().toList()
    }
}

package app.account.ui

/**
 * What kind of overdraft state an account is in, as OverdraftStatusResolver works it out:
 * FlexBasic accounts, accounts with no agreed overdraft (they may apply for one), accounts within
 * their arranged overdraft and accounts past it.
 */
enum class OverdraftType {
    FlexBasic,
    ApplyArrangedOverdraft,
    ArrangedOverdraft,
    UnArrangedOverdraft,
}

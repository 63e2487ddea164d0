package app.events2;

public enum DataScope {

    MAY_CONTAIN_PERSONAL_DATA,

    ANONYMOUS_DATA_ONLY;

    public boolean isPersonalData() {
        return this == MAY_CONTAIN_PERSONAL_DATA;
    }

    /** Events that may hold personal data go out only where the session allows it. */
    public boolean isRestricted() {
        return isPersonalData();
    }

}

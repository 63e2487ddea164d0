package app.events2;

public enum RequestMode {

    MANUAL,

    AUTOMATIC;

    public boolean isAutomatic() {
        return this == AUTOMATIC;
    }

}

package app.auth;

// Empty marker class.
public final class ChallengeEmptyMarkerB {
}

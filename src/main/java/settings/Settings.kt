package settings

/**
 * The settings that a settings presentation shows and changes.
 */
class Settings

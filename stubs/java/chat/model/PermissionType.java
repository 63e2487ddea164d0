// Stand-in for the chat SDK's permission type (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls (app/calendar/QuararaFragment,
// app/blocking/PermissionUtils, the chat event broadcasts): the chat feature that a denied
// permission blocks. Broadcasts send it by ordinal.
package chat.model;

public enum PermissionType {
    PHOTO_SHARING,
    VOICE_RECORDING
}

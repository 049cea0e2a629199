package app.upload;

// The message type whose fields ErrorRethrower describes.
final class ProtoMessage {
}

/*
 * PriorityCodec stores each constant's ordinal, so reordering the constants changes saved values.
 */
package app.priority;

public enum UploadPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

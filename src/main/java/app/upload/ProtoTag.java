package app.upload;

// A protobuf field number.
final class ProtoTag {
    final int tag;

    ProtoTag(int tag) {
        this.tag = tag;
    }
}

// Stand-in for media3's MediaLoadData: the data type of a load.
package media;

public final class LoadData {
    public final int dataType;

    public LoadData(int dataType) {
        this.dataType = dataType;
    }
}

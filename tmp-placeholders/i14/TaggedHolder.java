// TEMPORARY placeholder until issue 14 merge.
package app.adapter;

public class TaggedHolder {
    public Object secondary;
}

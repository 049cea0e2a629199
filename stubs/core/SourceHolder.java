// Stand-in for an unknown library source holder (type only).
package core;

public class SourceHolder {
}

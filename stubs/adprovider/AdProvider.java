// Stand-in for the open-ad wrapper's ad provider choice.
package adprovider;

public enum AdProvider {
    DEFAULT
}

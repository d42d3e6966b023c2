// Stand-in for an interface of the ads SDK internals (not served here) that the bitsliced transforms implement or take.
package unnamed;

public interface CipherMarker {
}

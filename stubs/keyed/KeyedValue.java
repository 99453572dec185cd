// Stand-in for play-services Api.ApiOptions.Optional: a marker interface.
package keyed;

public interface KeyedValue {
}

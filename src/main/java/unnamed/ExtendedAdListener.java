package unnamed;

/** Another name of the SDK's full listener (missing from the first commit), checked for by the CSJ reward loader. */
public interface ExtendedAdListener extends AdListener {
}

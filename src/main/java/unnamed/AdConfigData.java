package unnamed;

/** The report of a config or show that gave no ad (missing from the first commit): a report record. */
public class AdConfigData extends ClientSettings {
}

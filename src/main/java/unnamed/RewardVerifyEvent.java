package unnamed;

/** A reward granted by the network after a reward video (missing from the first commit). */
public class RewardVerifyEvent {
}

/*
 * Plain message object passed between the chains of a request. Only the type is fixed at
 * construction; source, payload, price, what and waterfall are set freely afterwards.
 */
package unnamed;

/**
 * A message between the chains of one ad request (missing from the first commit), sent to a chain's observers:
 * its type, the chain that sent it, a price and a payload.
 */
public class AdEvent {
    public final String type;
    public Object source;
    public Object obj;
    public double price;
    public int what;
    public AdWrapperNode waterfall;

    public AdEvent(String type) {
        this.type = type;
    }
}

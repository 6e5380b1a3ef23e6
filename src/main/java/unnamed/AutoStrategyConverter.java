/*
 * Converts an auto-strategy file response from its protobuf form into a RecordBundle, and renders
 * a bundle as a short text summary. parseResponse drives the conversion. Each flash config becomes
 * a Section whose batches come from convertGroups, which builds each batch's measures through
 * convertItems. Each address becomes a flat Section through convertAddress. serialize reads back
 * only the two section lists and their titles. All methods are static and no fields hold state
 * between calls.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyConverter {

    /**
     * Maps an address entry onto a Section: the strategy id becomes the title, the position type
     * the depth and the URL the name. Batches are set to null, which is how address sections
     * differ from those built from flash configs.
     */
    private static RecordBundle.Section convertAddress(AdAutoStrategyFileProto.AutoStrategyAddress address){
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        RecordBundle.Section section = new RecordBundle.Section();
        section.setTitle(address.getAutoStrategyId());
        section.setDepth(address.getAdPositionType());
        section.setBatches(null);
        section.setName(address.getUrl());

        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693742L){
            System.out.println(SPEND_TIME_Convert+"");
        }

        return section;
    }

    /**
     * Returns null, not an empty list, when groups is null or empty, so readers of a section's
     * batches must handle null. Otherwise each group yields one Batch in input order: the abscissa
     * becomes the index, the high and low bid prices become total and rank after an int cast, the
     * platforms become labels, and the detail items become measures via convertItems.
     */
    private static ArrayList<RecordBundle.Batch> convertGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> groups){
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        ArrayList<RecordBundle.Batch> batches = null;
        if (groups!=null && groups.size()>0){
            batches = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup group : groups) {
                RecordBundle.Batch grp = new RecordBundle.Batch();
                grp.setIndex(group.getAbscissa());
                grp.setTotal((int) group.getBidPriceHigh());
                grp.setRank((int) group.getBidPriceLow());
                grp.setMeasures(convertItems(group.getAutoStrategyDetailsList()));
                grp.setLabels(group.getAdPlatformsList());
                batches.add(grp);
            }
        }

        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693742L){
            System.out.println(SPEND_TIME_Convert+"");
        }

        return batches;
    }

    /**
     * Follows the same null-on-empty rule as convertGroups. Each item becomes a Measure in input
     * order, with the low and high eCPM gaps cast to int as start and end, the ordinate as count
     * and the probability as weight. For example, gaps of 10 and 50 give start 10 and end 50.
     */
    private static ArrayList<RecordBundle.Measure> convertItems(List<AdAutoStrategyFileProto.AdAutoStrategyItem> items){
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        ArrayList<RecordBundle.Measure> measures = null;

        if (items!=null && items.size()>0){
            measures = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem item : items) {
                RecordBundle.Measure measure = new RecordBundle.Measure();
                measure.setEnd((int) item.getEcpmGapHigh());
                measure.setStart((int) item.getEcpmGapLow());
                measure.setCount(item.getOrdinate());
                measure.setWeight(item.getProbability());
                measures.add(measure);
            }
        }

        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693742L){
            System.out.println(SPEND_TIME_Convert+"");
        }

        return measures;
    }

    public static RecordBundle parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response){
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        RecordBundle bundle = new RecordBundle();
        {
            final List<AdAutoStrategyFileProto.AdAutoStrategyConfig> flash = response.getFlashList();
            // A non-null list always installs a groups list on the bundle, even when it has no
            // entries, so an empty flash list yields an empty list rather than null; the address
            // list below follows the same rule.
            if (flash!=null){
                ArrayList<RecordBundle.Section> groups = new ArrayList<>();
                bundle.setGroups(groups);
                for (AdAutoStrategyFileProto.AdAutoStrategyConfig config : flash) {
                    RecordBundle.Section sec = new RecordBundle.Section();
                    sec.setTitle(config.getAutoStrategyId());
                    sec.setDepth(config.getAdPositionType());
                    sec.setBatches(convertGroups(config.getAdAutoStrategyTablesList()));
                    groups.add(sec);
                }
            }
        }

        {
            final List<AdAutoStrategyFileProto.AutoStrategyAddress> addresses = response.getAddrList();
            if (addresses!=null){
                ArrayList<RecordBundle.Section> records = new ArrayList<>();
                bundle.setRecords(records);
                for (AdAutoStrategyFileProto.AutoStrategyAddress address : addresses) {
                    records.add(convertAddress(address));
                }
            }
        }

        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693742L){
            System.out.println(SPEND_TIME_Convert+"");
        }

        return bundle;
    }

    /**
     * Writes only counts and titles: first the combined section count, then the group count and
     * each group title, then the record count and each record title. The separators come from
     * StringCrypto.decrypt. A null list counts as 0, so 2 groups and no records give a total of 2,
     * a group count of 2 with two titles, and a record count of 0.
     */
    public static String serialize(RecordBundle packet) {
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        ArrayList<RecordBundle.Section> groups = packet.getGroups();
        ArrayList<RecordBundle.Section> records = packet.getRecords();

        int gc = groups == null? 0:groups.size();
        int sc = records == null? 0:records.size();

        StringBuilder builder = new StringBuilder();

        int listCount = gc + sc;
        builder.append(StringCrypto.decrypt(""));
        builder.append(listCount);
        
        builder.append(StringCrypto.decrypt(""));
        builder.append(gc);
        builder.append(StringCrypto.decrypt(""));
        // The fragments that wrap the title list are written only when there is at least one
        // title, so an empty list contributes just its count and separator.
        if (gc>0){
            builder.append(StringCrypto.decrypt(""));
            for (RecordBundle.Section sec : groups) {
                builder.append(sec.getTitle());
                builder.append(StringCrypto.decrypt(""));
            }
            builder.append(StringCrypto.decrypt(""));
        }

        builder.append(StringCrypto.decrypt(""));
        builder.append(sc);
        builder.append(StringCrypto.decrypt(""));
        // The record titles follow the same wrapping rule.
        if (sc>0){
            builder.append(StringCrypto.decrypt(""));
            for (RecordBundle.Section address : records) {
                builder.append(address.getTitle());
                builder.append(StringCrypto.decrypt(""));
            }
            builder.append(StringCrypto.decrypt(""));
        }

        String result = builder.toString();
        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693743L){
            System.out.println(SPEND_TIME_Convert+"");
        }

        return result;
    }
}

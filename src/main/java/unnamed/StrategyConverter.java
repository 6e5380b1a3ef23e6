/*
 * Converts ad strategy protobuf messages into a RecordBundle and renders a bundle as a short text
 * summary. parseResponse puts the response's first strategy list into groups and its V2 list into
 * records; each strategy becomes a Section whose batches come from toStrategyTables, and each
 * batch's measures come from toStrategyDetails. Those two helpers return null rather than an empty
 * list when given no input. serialize reads the groups and records back to write a count followed
 * by section titles, with its fixed text pieces obtained from StringCrypto.decrypt.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

public class StrategyConverter {

    /**
     * The strategy id becomes the title, the position type the depth, and the tables the batches,
     * which may be null; parseResponse uses this for the V2 list.
     */
    public static RecordBundle.Section toStrategyItem(AdAutoStrategyProto.AdAutoStrategy byteAutoStrategy) {
        long currentTimeMillis = System.currentTimeMillis();
        RecordBundle.Section expressGroup = new RecordBundle.Section();
            expressGroup.setTitle(byteAutoStrategy.getAutoStrategyId());
            expressGroup.setDepth(byteAutoStrategy.getAdPositionType());
        List<AdAutoStrategyProto.AdAutoStrategyTable> adAutoStrategyTablesList = byteAutoStrategy.getAdAutoStrategyTablesList();
        ArrayList<RecordBundle.Batch> strategyTables = toStrategyTables(adAutoStrategyTablesList);
        expressGroup.setBatches(strategyTables);
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880693744L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return expressGroup;
    }

    /**
     * Returns null, not an empty list, for null or empty input, so readers of the batches must
     * handle null; otherwise one Batch per table, in input order.
     */
    private static ArrayList<RecordBundle.Batch> toStrategyTables(List<AdAutoStrategyProto.AdAutoStrategyTable> byteAdAutoStrategyTables) {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<RecordBundle.Batch> strategyTables = null;
        if (byteAdAutoStrategyTables != null && byteAdAutoStrategyTables.size() > 0) {
            strategyTables = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyTable adAutoStrategyTable : byteAdAutoStrategyTables) {
                RecordBundle.Batch table = new RecordBundle.Batch();
                // Abscissa maps to index, the high bid price to total and the low bid price to
                // rank, the two prices narrowed by an int cast.
                table.setIndex(adAutoStrategyTable.getAbscissa());
                table.setTotal((int) adAutoStrategyTable.getBidPriceHigh());
                table.setRank((int) adAutoStrategyTable.getBidPriceLow());
                // Measures may be null when a table has no details; labels take the platform list
                // as the message returns it.
                table.setMeasures(toStrategyDetails(adAutoStrategyTable.getAutoStrategyDetailsList()));
                table.setLabels(adAutoStrategyTable.getAdPlatformsList());
                strategyTables.add(table);
            }
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880693744L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return strategyTables;
    }

    /**
     * Each non-null list gets a new list set on the bundle before it is filled, so an empty input
     * list leaves an empty, non-null list, not null. byteResponse must be non-null, as its getters
     * are called directly.
     */
    public static RecordBundle parseResponse(AdAutoStrategyProto.AdAutoStrategyResponse byteResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        RecordBundle response = new RecordBundle();
        List<AdAutoStrategyProto.AdAutoStrategy> byteAutoStrategyList = byteResponse.getAutoStrategiesList();
        if (byteAutoStrategyList != null) {
            ArrayList<RecordBundle.Section> expressGroups = new ArrayList<>();
            response.setGroups(expressGroups);
            for (AdAutoStrategyProto.AdAutoStrategy byteAutoStrategy : byteAutoStrategyList) {
                // Builds the section inline with the same three steps as toStrategyItem.
                RecordBundle.Section expressGroup = new RecordBundle.Section();
                expressGroup.setTitle(byteAutoStrategy.getAutoStrategyId());
                expressGroup.setDepth(byteAutoStrategy.getAdPositionType());
                List<AdAutoStrategyProto.AdAutoStrategyTable> adAutoStrategyTables = byteAutoStrategy.getAdAutoStrategyTablesList();
                ArrayList<RecordBundle.Batch> strategyTables = toStrategyTables(adAutoStrategyTables);
                expressGroup.setBatches(strategyTables);
                expressGroups.add(expressGroup);
            }
        }
        // The V2 list goes into records, kept apart from groups, and each entry is built through
        // toStrategyItem.
        List<AdAutoStrategyProto.AdAutoStrategy> autoStrategyList = byteResponse.getAutoV2StrategiesList();
        if (autoStrategyList != null) {
            ArrayList<RecordBundle.Section> expressGroups = new ArrayList<>();
            response.setRecords(expressGroups);
            for (AdAutoStrategyProto.AdAutoStrategy byteAutoStrategy : autoStrategyList) {
                RecordBundle.Section expressGroup = toStrategyItem(byteAutoStrategy);
                expressGroups.add(expressGroup);
            }
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880693744L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return response;
    }

    /**
     * response must be non-null, since its getters are called directly.
     */
    public static String serialize(RecordBundle response) {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<RecordBundle.Section> groups = response.getGroups();
        ArrayList<RecordBundle.Section> records = response.getRecords();
        StringBuilder sb = new StringBuilder();
        List<RecordBundle.Section> recodes = new ArrayList<>();
        String tip = "";
        // Groups are queued for listing, and tip taken from StringCrypto, only when groups has
        // entries.
        int strategyTables = groups != null ? groups.size() : 0;
        if (strategyTables > 0) {
            tip = StringCrypto.decrypt("");
            recodes.addAll(groups);
        }
        int strategyV2Tables = records != null ? records.size() : 0;
        // The count written is groups plus records, fixed before choosing which sections get
        // listed: 2 groups and 3 records give totals 5.
        int totals = strategyTables + strategyV2Tables;
        // Records are queued only if tip is still empty here; with no groups tip is still the
        // literal "", so records are always queued then. Example: groups null and 3 records give
        // totals 3, and the three record titles are listed.
        if (TextUtils.isEmpty(tip)) {
            tip = StringCrypto.decrypt("");
            if (records != null) recodes.addAll(records);
        }
        sb.append(tip);
        sb.append(StringCrypto.decrypt("")).append(totals).append(StringCrypto.decrypt(""));
        // Titles are written only when totals is positive, each followed by the same separator,
        // between an opening and a closing piece; at 0 the output is just tip and the count text.
        if (totals > 0) {
            sb.append(StringCrypto.decrypt(""));
            for (RecordBundle.Section node : recodes) {
                sb.append(node.getTitle()).append(StringCrypto.decrypt(""));
            }
            sb.append(StringCrypto.decrypt(""));
        }
        String s = sb.toString();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880693745L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return s;
    }

    /**
     * Like toStrategyTables, returns null for null or empty input; per detail the high gap maps to
     * end and the low gap to start (both int-cast), the ordinate to count and the probability to
     * weight.
     */
    private static ArrayList<RecordBundle.Measure> toStrategyDetails(List<AdAutoStrategyProto.AdAutoStrategyDetail> byteAdAutoStrategyDetails) {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<RecordBundle.Measure> strategyDetails = null;
        if (byteAdAutoStrategyDetails != null && byteAdAutoStrategyDetails.size() > 0) {
            strategyDetails = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyDetail adAutoStrategyDetail : byteAdAutoStrategyDetails) {
                RecordBundle.Measure detail = new RecordBundle.Measure();
                detail.setEnd((int) adAutoStrategyDetail.getEcpmGapHigh());
                detail.setStart((int) adAutoStrategyDetail.getEcpmGapLow());
                detail.setCount(adAutoStrategyDetail.getOrdinate());
                detail.setWeight(adAutoStrategyDetail.getProbability());
                strategyDetails.add(detail);
            }
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880693744L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return strategyDetails;
    }
}

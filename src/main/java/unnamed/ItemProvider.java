/*
 * Supplies the ItemResult list for a ClassId; the result may be null.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 数据源：提供 Class ID 对应的数据项。
 */
public interface ItemProvider {
    @Nullable
    List<ItemResult> fetchItems(@NotNull ClassId classId);
}

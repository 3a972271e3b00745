/*
 * Derives a project ID from the names of event tables in the ta schema.
 */
package io.trino.plugin.hive.ta;

import io.trino.spi.connector.SchemaTableName;

import java.util.OptionalInt;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TaTableNameUtil
{
    /**
     * The pattern is used with find and has only an end anchor. For example, ta_event_42 and
     * x_ta_event_42 both yield 42, while ta_event_42_v2 does not match.
     */
    private static final Pattern EVENT_TABLE_REGEX = Pattern.compile("ta_event_(\\d+)$");

    private TaTableNameUtil() {}

    public static OptionalInt tryGetEventTableProjectId(SchemaTableName schemaTableName)
    {
        if (!isSchemaTa(schemaTableName.getSchemaName())) {
            return OptionalInt.empty();
        }
        Matcher matcher = EVENT_TABLE_REGEX.matcher(schemaTableName.getTableName());
        if (!matcher.find()) {
            return OptionalInt.empty();
        }
        // A digit run beyond int range makes parseInt throw NumberFormatException.
        int projectId = Integer.parseInt(matcher.group(1));
        return OptionalInt.of(projectId);
    }

    public static boolean isSchemaTa(String schemaName)
    {
        // Exact, case-sensitive comparison with ta.
        return schemaName.equals("ta");
    }
}

/*
 * Enforces per-event read restrictions on partitions of project event tables and writes a JSON
 * audit record for each check that touches restricted events. Callers pass
 * checkPartitionsAuthorized the partitions of one table and an open ID. Unless that ID is on the
 * configured bypass list, the project ID is taken from the table name, and the map from event to
 * allowed open IDs is loaded from the database. Every partition's event is then checked against
 * that map. Only events present in the map are restricted, and the first restricted partition that
 * does not list the ID aborts the whole check with an error.
 */
package io.trino.plugin.hive.ta;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import io.airlift.slice.Slice;
import io.airlift.units.DataSize;
import io.trino.plugin.hive.HiveColumnHandle;
import io.trino.plugin.hive.HiveErrorCode;
import io.trino.plugin.hive.HivePartition;
import io.trino.plugin.hive.ta.log.RollingFileHandler;
import io.trino.spi.TrinoException;
import io.trino.spi.connector.ColumnHandle;
import io.trino.spi.connector.SchemaTableName;
import io.trino.spi.predicate.NullableValue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.sql.DataSource;

public class DefaultTaPartitionAuthorityManager
        implements TaPartitionAuthorityManager
{
    /**
     * Audit records go through this shared logger; the constructor attaches a rolling file handler
     * for the configured log path.
     */
    private static final Logger AUDIT_LOGGER = Logger.getLogger(DefaultTaPartitionAuthorityManager.class.getName());

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final DataSource dataSource;
    /**
     * Open IDs that skip every check; this set comes from configuration and is empty when the
     * property is unset.
     */
    private final Set<String> authorizedOpenIds;

    @Inject
    public DefaultTaPartitionAuthorityManager(
            @ForTa DataSource dataSource,
            TaConfig taConfig)
    {
        this.dataSource = Objects.requireNonNull(dataSource, "dataSource is null");
        Objects.requireNonNull(taConfig, "taConfig is null");

        this.authorizedOpenIds = taConfig.getAuthorizedOpenIds();

        // Attaches a file handler at the configured audit log path so that the info records
        // written below reach that file.
        RollingFileHandler rollingFileHandler = new RollingFileHandler(
                taConfig.getPartitionAuthorityCheckLogPath(),
                30,
                DataSize.of(100, DataSize.Unit.MEGABYTE).toBytes());
        AUDIT_LOGGER.addHandler(rollingFileHandler);
    }

    @Override
    public void checkPartitionsAuthorized(List<HivePartition> partitions, String openId)
    {
        // Bypass IDs return before any database access, so no audit record is written for them.
        if (authorizedOpenIds.contains(openId)) {
            return;
        }

        if (partitions.isEmpty()) {
            return;
        }

        // all partitions are of the same table
        Set<SchemaTableName> schemaTableNames = partitions.stream()
                .map(HivePartition::getTableName)
                .collect(ImmutableSet.toImmutableSet());
        // Mixed tables fail with IllegalArgumentException, because only one project's map is
        // loaded for the whole list.
        Preconditions.checkArgument(schemaTableNames.size() == 1, "partitions are not of the same table");
        SchemaTableName schemaTableName = Iterables.getOnlyElement(schemaTableNames);

        OptionalInt optionalProjectId = TaTableNameUtil.tryGetEventTableProjectId(schemaTableName);
        // Tables outside the ta schema, or not named like ta_event_<digits>, carry no
        // restrictions.
        if (optionalProjectId.isEmpty()) {
            return;
        }
        int projectId = optionalProjectId.getAsInt();

        // The map is queried from the database on every call that reaches this point; nothing is
        // cached between calls.
        Map<String, Set<String>> eventNameOpenIdsMap = createEventNameOpenIdsMap(projectId);

        Set<String> authorizedEventNames = new HashSet<>();
        for (HivePartition partition : partitions) {
            // This throws on the first unauthorized partition, so an aborted check logs nothing.
            // Unrestricted partitions return empty and add no name.
            Optional<String> eventName = checkPartitionAuthorized(eventNameOpenIdsMap, partition, openId);
            eventName.ifPresent(authorizedEventNames::add);
        }

        // Example: open ID u reads ta.ta_event_7 partitions for events login and pay, where only
        // pay is restricted and u is allowed; this logs
        // {"openId":"u","projectId":7,"eventNames":["pay"]}.
        if (!authorizedEventNames.isEmpty()) {
            Map<String, Object> map = new LinkedHashMap<>(3);
            map.put("openId", openId);
            map.put("projectId", projectId);
            map.put("eventNames", authorizedEventNames);
            try {
                AUDIT_LOGGER.info(MAPPER.writeValueAsString(map));
            }
            catch (JsonProcessingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Builds the map from event name to allowed open IDs for one project, using a left join of
     * partitions to their user mappings. An event with no mapping rows still gets an entry with an
     * empty set, which makes it readable only by bypass IDs. SQL errors surface as a
     * TrinoException with the TA JDBC error code, and the connection, statement and result set are
     * closed on every path.
     */
    public Map<String, Set<String>> createEventNameOpenIdsMap(int projectId)
    {
        try (
                Connection connection = dataSource.getConnection();
                Statement statement = connection.createStatement()) {
            String encryptionIdSql = "select a.event_name, b.open_id from ta.ta_encryption_partition a " +
                    "left join ta.ta_encryption_partition_user_mapping b on a.id=b.encryption_id " +
                    "where project_id = " + projectId;
            try (ResultSet rs = statement.executeQuery(encryptionIdSql)) {
                Map<String, Set<String>> eventNameOpenIds = new HashMap<>();
                while (rs.next()) {
                    String eventName = rs.getString("event_name");
                    Set<String> openIds = eventNameOpenIds.computeIfAbsent(eventName, k -> new HashSet<>());
                    String openId = rs.getString("open_id");
                    // A null open_id comes from the left join when an event has no mappings;
                    // skipping it leaves that event's empty set in place.
                    if (openId != null) {
                        openIds.add(openId);
                    }
                }
                return eventNameOpenIds;
            }
        }
        catch (SQLException e) {
            throw new TrinoException(HiveErrorCode.HIVE_TA_JDBC_ERROR, e);
        }
    }

    /**
     * Returns the event name only when the partition's event is restricted and the caller is
     * allowed. Returns empty when there is no non-null $part_event key or the event has no entry
     * in the map. Throws when the event is restricted and the caller is not listed.
     */
    private static Optional<String> checkPartitionAuthorized(Map<String, Set<String>> eventNameOpenIdsMap, HivePartition partition, String openId)
    {
        String eventName = null;
        for (Map.Entry<ColumnHandle, NullableValue> entry : partition.getKeys().entrySet()) {
            HiveColumnHandle columnHandle = (HiveColumnHandle) entry.getKey();
            String columnName = columnHandle.getName();
            if (!columnName.equals("$part_event")) {
                continue;
            }
            NullableValue value = entry.getValue();
            if (value.isNull()) {
                continue;
            }
            // Values of this partition column are expected to be Slices and are decoded as UTF-8
            // to match the event names stored in the database.
            Slice slice = (Slice) value.getValue();
            eventName = slice.toString(StandardCharsets.UTF_8);
            break;
        }

        if (eventName == null) {
            return Optional.empty();
        }

        Set<String> authorizedOpenIds = eventNameOpenIdsMap.get(eventName);
        if (authorizedOpenIds == null) {
            return Optional.empty();
        }

        if (!authorizedOpenIds.contains(openId)) {
            // The message names only the partition ID, not the event or the caller.
            throw new TrinoException(HiveErrorCode.HIVE_TA_PARTITION_NOT_AUTHORIZED, "Not authorize to read partition " + partition.getPartitionId());
        }

        return Optional.of(eventName);
    }
}

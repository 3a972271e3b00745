/*
 * Integration tests for the TA partition authority check that TaModule binds. One injector is
 * bootstrapped per class with the check on, a JDBC connection to the ta database, "admin" as an
 * authorized open id, and an audit log in a temp directory. Before each test, the tables of
 * encrypted event names and their user mappings are reloaded. The tests pass partitions that carry
 * only a $part_event key to TaPartitionAuthorityManager. They check which open ids pass, the audit
 * line written, and the error codes and messages of refusals. They also check bootstrap behavior:
 * the check off needs no database, the password stays out of the log, and a blank URL stops start.
 */
package io.trino.plugin.hive.ta;

import com.google.common.collect.ImmutableMap;
import com.google.inject.CreationException;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.zaxxer.hikari.HikariDataSource;

import io.airlift.bootstrap.Bootstrap;
import io.airlift.slice.Slices;
import io.trino.plugin.hive.HiveColumnHandle;
import io.trino.plugin.hive.HiveErrorCode;
import io.trino.plugin.hive.HivePartition;
import io.trino.spi.TrinoException;
import io.trino.spi.connector.SchemaTableName;
import io.trino.spi.predicate.NullableValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

// needs the MariaDB that .ci/run starts; -Dta.jdbc-url, -Dta.jdbc-username and -Dta.jdbc-password point elsewhere
public class TestTaModule
{
    /**
     * testPassing shows that partitions of other schemas or tables pass for an unmapped open id,
     * so the refusal cases all use this table.
     */
    private static final SchemaTableName EVENT_TABLE = new SchemaTableName("ta", "ta_event_1");

    /**
     * This is static and class-wide because its path goes into the configuration of the injector
     * built once in setUp; the audit log therefore collects lines from every test.
     */
    @TempDir
    static Path logDirectory;
    private static Injector injector;
    private static DataSource dataSource;
    private static TaPartitionAuthorityManager manager;

    @BeforeAll
    public static void setUp()
    {
        // System properties can override the JDBC connection; otherwise a local database named ta
        // with user and password "ta" is used.
        injector = bootstrap(ImmutableMap.<String, String>builder()
                .put("hive.ta.enable-partition-authority-check", "true")
                .put("hive.ta.jdbc-url", System.getProperty("ta.jdbc-url", "jdbc:mysql://localhost:3306/ta"))
                .put("hive.ta.jdbc-username", System.getProperty("ta.jdbc-username", "ta"))
                .put("hive.ta.jdbc-password", System.getProperty("ta.jdbc-password", "ta"))
                .put("hive.ta.authorized-open-ids", "admin")
                .put("hive.ta.partition-authority-check-log-path", logDirectory.resolve("audit.log").toString())
                .buildOrThrow());
        // The qualified DataSource gives the tests their own connections to the same database the
        // check reads, so they can reset or drop its tables.
        dataSource = injector.getInstance(Key.get(DataSource.class, ForTa.class));
        manager = injector.getInstance(TaPartitionAuthorityManager.class);
    }

    /**
     * Closing the pool assumes TaModule binds a HikariDataSource; other injectors built by single
     * tests are not closed here.
     */
    @AfterAll
    public static void tearDown()
    {
        ((HikariDataSource) dataSource).close();
    }

    // project 1 encrypts "pay" (readable by alice) and "login" (readable by nobody)
    @BeforeEach
    public void loadSchema()
            throws Exception
    {
        // The schema script is split on ";" and run one statement at a time, so no statement may
        // hold a semicolon inside a literal; blank pieces, such as the text after the last ";",
        // are skipped.
        String schema;
        try (InputStream in = TestTaModule.class.getResourceAsStream("/ta-schema.sql")) {
            schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Dropping first makes every test start from empty tables, including after testJdbcError
        // has removed one of them.
        execute("drop table if exists ta.ta_encryption_partition, ta.ta_encryption_partition_user_mapping");
        for (String sql : schema.split(";")) {
            if (!sql.isBlank()) {
                execute(sql);
            }
        }
        // Values are positional. The row with id 1 ("pay") is the one mapped to "alice", and row 2
        // ("login") has no mapping.
        execute("insert into ta.ta_encryption_partition values (1, 1, 'pay'), (2, 1, 'login')");
        execute("insert into ta.ta_encryption_partition_user_mapping values (1, 'alice')");
    }

    @Test
    public void testMappedOpenIdPassesAndIsAudited()
            throws Exception
    {
        // "view" is not among the encrypted names, so only "pay" is checked and only "pay" appears
        // in the audit line. contains is used because the log also holds lines from other tests.
        manager.checkPartitionsAuthorized(List.of(partition(EVENT_TABLE, "pay"), partition(EVENT_TABLE, "view")), "alice");
        assertTrue(Files.readAllLines(logDirectory.resolve("audit.log"))
                .contains("{\"openId\":\"alice\",\"projectId\":1,\"eventNames\":[\"pay\"]}"));
    }

    @Test
    public void testUnmappedOpenIdRefused()
    {
        // "bob" has no mapping at all, while "alice" is mapped only to "pay", so both are refused.
        assertNotAuthorized("bob", "pay");
        assertNotAuthorized("alice", "login");
    }

    @Test
    public void testPassing()
    {
        // "admin" is in authorized-open-ids, so it passes even for "login", which no one is mapped
        // to. The next three calls show that other tables and schemas pass for "bob". The last
        // shows that an unencrypted name and a null value pass.
        manager.checkPartitionsAuthorized(List.of(partition(EVENT_TABLE, "pay"), partition(EVENT_TABLE, "login")), "admin");
        manager.checkPartitionsAuthorized(List.of(partition(new SchemaTableName("ta", "ta_user_1"), "pay")), "bob");
        manager.checkPartitionsAuthorized(List.of(partition(new SchemaTableName("other", "ta_event_1"), "pay")), "bob");
        manager.checkPartitionsAuthorized(List.of(partition(new SchemaTableName("ta", "ta_event_2"), "pay")), "bob");
        manager.checkPartitionsAuthorized(List.of(partition(EVENT_TABLE, "view"), partition(EVENT_TABLE, null)), "bob");
    }

    @Test
    public void testPartitionsOfTwoTablesRefused()
    {
        // Partitions from two tables in one call are rejected even though both events are the
        // unencrypted "view".
        assertThrows(IllegalArgumentException.class, () -> manager.checkPartitionsAuthorized(
                List.of(partition(EVENT_TABLE, "view"), partition(new SchemaTableName("ta", "ta_event_2"), "view")), "bob"));
    }

    @Test
    public void testJdbcError()
            throws Exception
    {
        // With the table gone the query fails, and the failure must surface as a TrinoException
        // with HIVE_TA_JDBC_ERROR rather than a raw SQL exception.
        execute("drop table ta.ta_encryption_partition");
        TrinoException e = assertThrows(TrinoException.class, () -> manager.checkPartitionsAuthorized(List.of(partition(EVENT_TABLE, "pay")), "bob"));
        assertEquals(HiveErrorCode.HIVE_TA_JDBC_ERROR, e.getErrorCode());
    }

    @Test
    public void testCheckOffPassesWithoutDatabase()
    {
        // With no properties the check is off, so the manager passes "bob" without any database
        // settings.
        bootstrap(Map.of()).getInstance(TaPartitionAuthorityManager.class)
                .checkPartitionsAuthorized(List.of(partition(EVENT_TABLE, "pay")), "bob");
    }

    @Test
    public void testPasswordNotLogged()
    {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        // Bootstrap reports its configuration through the "Bootstrap" logger. StreamHandler
        // buffers, so the explicit flush is needed before the captured text is read.
        Logger.getLogger("Bootstrap").addHandler(handler);
        bootstrap(Map.of("hive.ta.jdbc-password", "secret-password"));
        handler.flush();
        Logger.getLogger("Bootstrap").removeHandler(handler);
        assertTrue(log.toString().contains("hive.ta.jdbc-password"));
        assertFalse(log.toString().contains("secret-password"));
    }

    @Test
    public void testBlankJdbcUrlFailsStart()
    {
        // With the check on, a URL of only whitespace must fail injector creation with a message
        // naming the blank jdbcUrl.
        CreationException e = assertThrows(CreationException.class, () -> bootstrap(Map.of(
                "hive.ta.enable-partition-authority-check", "true",
                "hive.ta.jdbc-url", " ")));
        assertTrue(e.getMessage().contains("jdbcUrl is blank"));
    }

    private static void assertNotAuthorized(String openId, String eventName)
    {
        TrinoException e = assertThrows(TrinoException.class, () -> manager.checkPartitionsAuthorized(List.of(partition(EVENT_TABLE, eventName)), openId));
        assertEquals(HiveErrorCode.HIVE_TA_PARTITION_NOT_AUTHORIZED, e.getErrorCode());
        // The message takes the event value as given; for "pay" it reads "Not authorize to read
        // partition $part_event=pay".
        assertEquals("Not authorize to read partition $part_event=" + eventName, e.getMessage());
    }

    private static Injector bootstrap(Map<String, String> properties)
    {
        return new Bootstrap(new TaModule())
                .doNotInitializeLogging()
                .setRequiredConfigurationProperties(properties)
                .initialize();
    }

    /**
     * A null eventName gives the id "$part_event=null" and a NullableValue wrapping null, which
     * HivePartition accepts because the map value itself is not null.
     */
    private static HivePartition partition(SchemaTableName table, String eventName)
    {
        return new HivePartition(table, "$part_event=" + eventName,
                Map.of(new HiveColumnHandle("$part_event"), new NullableValue(eventName == null ? null : Slices.utf8Slice(eventName))));
    }

    private static void execute(String sql)
            throws Exception
    {
        // Each statement takes its own pooled connection and returns it when the try block ends.
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }
}

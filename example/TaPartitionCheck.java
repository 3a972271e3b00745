// The host's part for TaModule, as Trino's Hive connector factory would do it (Trino itself is not fetched):
// bootstraps TaModule from a catalog properties file, builds one partition per $part_event value of a table,
// and checks them for an open id.
import com.google.inject.Injector;

import io.airlift.bootstrap.Bootstrap;
import io.airlift.bootstrap.LifeCycleManager;
import io.airlift.configuration.ConfigurationLoader;
import io.airlift.slice.Slices;
import io.trino.plugin.hive.HiveColumnHandle;
import io.trino.plugin.hive.HivePartition;
import io.trino.plugin.hive.ta.TaModule;
import io.trino.plugin.hive.ta.TaPartitionAuthorityManager;
import io.trino.spi.TrinoException;
import io.trino.spi.connector.SchemaTableName;
import io.trino.spi.predicate.NullableValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Exit status is 2 when arguments are missing and 0 once the check has run, whether it passed or
 * was refused, so a caller reads the outcome from the printed line.
 */
public class TaPartitionCheck
{
    public static void main(String[] args)
            throws Exception
    {
        // Only three arguments are required; with exactly three the partition list stays empty and
        // the check still runs on it.
        if (args.length < 3) {
            System.err.println("usage: TaPartitionCheck <catalog.properties> <schema.table> <open id> [<$part_event value>...]");
            System.exit(2);
        }
        // The properties file is read into a map and applied as the module's configuration;
        // doNotInitializeLogging leaves the JVM's logging setup as it is.
        Injector injector = new Bootstrap(new TaModule())
                .doNotInitializeLogging()
                .setRequiredConfigurationProperties(ConfigurationLoader.loadPropertiesFrom(args[0]))
                .initialize();

        // The dot is escaped because split takes a regex. "ta.ta_event_1" gives schema "ta" and
        // table "ta_event_1"; a name with no dot fails at names[1], and any parts past the second
        // are ignored.
        String[] names = args[1].split("\\.");
        SchemaTableName table = new SchemaTableName(names[0], names[1]);
        List<HivePartition> partitions = new ArrayList<>();
        // Each argument from index 3 on becomes one partition of the table. For "pay", the id is
        // "$part_event=pay" and the only key is the $part_event column holding "pay" as a UTF-8
        // slice, which is the shape TestTaModule builds too.
        for (int i = 3; i < args.length; i++) {
            partitions.add(new HivePartition(table, "$part_event=" + args[i],
                    Map.of(new HiveColumnHandle("$part_event"), new NullableValue(Slices.utf8Slice(args[i])))));
        }
        try {
            injector.getInstance(TaPartitionAuthorityManager.class).checkPartitionsAuthorized(partitions, args[2]);
            System.out.println("passed: " + partitions.size() + " partitions of " + args[1] + " for " + args[2]);
        }
        catch (TrinoException e) {
            // A refusal arrives as a TrinoException with its error code; any other exception
            // leaves main uncaught and skips the stop below.
            System.out.println("refused (" + e.getErrorCode() + "): " + e.getMessage());
        }
        // Stopping the lifecycle lets the injector's managed resources shut down before the forced
        // exit.
        injector.getInstance(LifeCycleManager.class).stop();
        System.exit(0);
    }
}

/*
 * Looks up the Avro schema from the configuration and table properties through AvroSerdeUtils. Any
 * IOException or AvroSerdeException becomes an unchecked exception, so this override never hands
 * back an error schema of its own.
 */
package io.trino.plugin.hive.avro;

import java.io.IOException;
import java.util.Properties;

import org.apache.avro.Schema;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hive.serde2.avro.AvroSerDe;
import org.apache.hadoop.hive.serde2.avro.AvroSerdeException;
import org.apache.hadoop.hive.serde2.avro.AvroSerdeUtils;

public class TrinoAvroSerDe
        extends AvroSerDe
{
    @Override
    public Schema determineSchemaOrReturnErrorSchema(Configuration configuration, Properties properties)
    {
        try {
            return AvroSerdeUtils.determineSchemaOrThrowException(configuration, properties);
        }
        catch (IOException | AvroSerdeException e) {
            // Wrapping keeps the override free of checked exceptions and keeps the cause attached.
            throw new RuntimeException(e);
        }
    }
}

/*
 * Tests TrinoAvroSerDe.determineSchemaOrReturnErrorSchema with one table property at a time. A
 * schema literal must give the same Schema as Avro's own parser. A schema URL that can't be read
 * must throw a RuntimeException whose cause is an AvroSerdeException.
 */
package io.trino.plugin.hive.avro;

import java.util.Properties;

import org.apache.avro.Schema;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hive.serde2.avro.AvroSerdeException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

public class TestTrinoAvroSerDe
{
    @Test
    public void testSchemaOrThrow()
    {
        String literal = "{\"type\":\"record\",\"name\":\"event\",\"fields\":[{\"name\":\"id\",\"type\":\"long\"}]}";
        assertEquals(new Schema.Parser().parse(literal), determineSchema("avro.schema.literal", literal));

        RuntimeException e = assertThrows(RuntimeException.class, () -> determineSchema("avro.schema.url", "file:///nonexistent/schema.avsc"));
        assertInstanceOf(AvroSerdeException.class, e.getCause());
    }

    private static Schema determineSchema(String property, String value)
    {
        Properties properties = new Properties();
        properties.setProperty(property, value);
        // Each call gets a fresh empty Hadoop Configuration and a single property, so only the
        // property under test decides the outcome.
        return new TrinoAvroSerDe().determineSchemaOrReturnErrorSchema(new Configuration(), properties);
    }
}

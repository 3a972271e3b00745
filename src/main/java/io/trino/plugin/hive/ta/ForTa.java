/*
 * A Guice binding qualifier, kept at runtime, that marks the TA check's own bindings, such as the
 * DataSource the tests look up by Key.get(DataSource.class, ForTa.class).
 */
package io.trino.plugin.hive.ta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Qualifier
public @interface ForTa
{
}

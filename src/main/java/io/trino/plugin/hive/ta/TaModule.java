/*
 * Wires the partition authority manager into the Guice injector according to configuration. With
 * the check enabled, it installs a pooled MySQL data source qualified by @ForTa and binds the
 * database-backed manager as a singleton. Otherwise it binds the no-op manager and creates no
 * pool.
 */
package io.trino.plugin.hive.ta;

import com.google.common.base.Preconditions;
import com.google.inject.Binder;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.mysql.jdbc.Driver;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import io.airlift.configuration.AbstractConfigurationAwareModule;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;

public class TaModule
        extends AbstractConfigurationAwareModule
{
    @Override
    protected void setup(Binder binder)
    {
        // Configuration is read while the module is being set up, so the flag decides the bindings
        // once for each injector.
        TaConfig taConfig = buildConfigObject(TaConfig.class);
        if (taConfig.isEnablePartitionAuthorityCheck()) {
            // The data source module is installed only here, so a @ForTa DataSource exists only
            // when the check is enabled.
            install(new DataSourceModule());
            binder.bind(TaPartitionAuthorityManager.class)
                    .to(DefaultTaPartitionAuthorityManager.class)
                    .in(Scopes.SINGLETON);
        }
        else {
            binder.bind(TaPartitionAuthorityManager.class)
                    .to(DummyTaPartitionAuthorityManager.class)
                    .in(Scopes.SINGLETON);
        }
    }

    public static class DataSourceModule
            implements com.google.inject.Module
    {
        @Override
        public void configure(Binder binder) {}

        @ForTa
        @Singleton
        @Provides
        public DataSource createDataSource(TaConfig taConfig)
        {
            // Runs when the singleton is first provided, so a null, empty or whitespace-only URL
            // fails injection with IllegalArgumentException; username and password may still be
            // null.
            Preconditions.checkArgument(StringUtils.isNotBlank(taConfig.getJdbcUrl()), "jdbcUrl is blank");

            HikariConfig config = new HikariConfig();
            config.setDriverClassName(Driver.class.getName());
            config.setJdbcUrl(taConfig.getJdbcUrl());
            config.setUsername(taConfig.getJdbcUsername());
            config.setPassword(taConfig.getJdbcPassword());
            // The pool holds up to 100 connections and keeps at least 15 idle, each validated with
            // select 1.
            config.setMaximumPoolSize(100);
            config.setMinimumIdle(15);
            config.setConnectionTestQuery("select 1");

            return new HikariDataSource(config);
        }
    }
}

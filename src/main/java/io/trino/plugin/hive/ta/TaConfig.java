/*
 * Holds the settings for TA partition authority checks, bound from hive.ta.* properties: the
 * on/off flag, bypass open IDs, the audit log path and the database connection settings. By
 * default the check is off and the bypass set is empty; the other fields stay null until they are
 * set.
 */
package io.trino.plugin.hive.ta;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;

import io.airlift.configuration.Config;
import io.airlift.configuration.ConfigDescription;
import io.airlift.configuration.ConfigSecuritySensitive;

import java.util.Set;

public class TaConfig
{
    private static final Splitter SPLITTER = Splitter.on(',').trimResults().omitEmptyStrings();

    /**
     * Read by TaModule during setup to choose which manager implementation gets bound.
     */
    private boolean enablePartitionAuthorityCheck;
    private Set<String> authorizedOpenIds = ImmutableSet.of();
    private String partitionAuthorityCheckLogPath;
    private String jdbcUrl;
    private String jdbcUsername;
    private String jdbcPassword;

    public boolean isEnablePartitionAuthorityCheck()
    {
        return enablePartitionAuthorityCheck;
    }

    @Config("hive.ta.enable-partition-authority-check")
    @ConfigDescription("Enable partition authority check")
    public void setEnablePartitionAuthorityCheck(boolean enablePartitionAuthorityCheck)
    {
        this.enablePartitionAuthorityCheck = enablePartitionAuthorityCheck;
    }

    public Set<String> getAuthorizedOpenIds()
    {
        return authorizedOpenIds;
    }

    @Config("hive.ta.authorized-open-ids")
    @ConfigDescription("Authorized open IDs")
    public TaConfig setAuthorizedOpenIds(String authorizedOpenIds)
    {
        // Splits on commas, trims each item and drops empty ones, collecting them into an
        // immutable set. For example, " a, ,b,a " becomes {a, b}, with the duplicate collapsed.
        this.authorizedOpenIds = SPLITTER.splitToStream(authorizedOpenIds).collect(ImmutableSet.toImmutableSet());
        return this;
    }

    public String getPartitionAuthorityCheckLogPath()
    {
        return partitionAuthorityCheckLogPath;
    }

    @Config("hive.ta.partition-authority-check-log-path")
    @ConfigDescription("Partition authority check audit log path")
    public TaConfig setPartitionAuthorityCheckLogPath(String partitionAuthorityCheckLogPath)
    {
        this.partitionAuthorityCheckLogPath = partitionAuthorityCheckLogPath;
        return this;
    }

    public String getJdbcUrl()
    {
        return jdbcUrl;
    }

    @Config("hive.ta.jdbc-url")
    @ConfigDescription("TA database url")
    public TaConfig setJdbcUrl(String jdbcUrl)
    {
        this.jdbcUrl = jdbcUrl;
        return this;
    }

    public String getJdbcUsername()
    {
        return jdbcUsername;
    }

    @Config("hive.ta.jdbc-username")
    @ConfigDescription("Username for accessing the ta database")
    public TaConfig setJdbcUsername(String jdbcUsername)
    {
        this.jdbcUsername = jdbcUsername;
        return this;
    }

    public String getJdbcPassword()
    {
        return jdbcPassword;
    }

    /**
     * Marked security sensitive so the configuration framework masks this value when it prints
     * properties.
     */
    @Config("hive.ta.jdbc-password")
    @ConfigDescription("Password for accessing the ta database")
    @ConfigSecuritySensitive
    public TaConfig setJdbcPassword(String jdbcPassword)
    {
        this.jdbcPassword = jdbcPassword;
        return this;
    }
}

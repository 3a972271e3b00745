// Stand-in for Aliyun JindoSDK's com.aliyun.emr.fs.oss.JindoOssFileSystem (not served by any registry):
// an oss://<bucket>/<path> object is kept as the local file <path>.
package com.aliyun.emr.fs.oss;

import java.io.IOException;
import java.net.URI;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.RawLocalFileSystem;

public class JindoOssFileSystem
        extends RawLocalFileSystem
{
    private URI uri;

    @Override
    public void initialize(URI name, Configuration conf)
            throws IOException
    {
        super.initialize(name, conf);
        uri = URI.create(name.getScheme() + "://" + name.getAuthority());
    }

    @Override
    public URI getUri()
    {
        // RawLocalFileSystem's constructor asks before initialize sets the store's uri
        return uri == null ? super.getUri() : uri;
    }
}

// Stand-in for UCloud US3 adaptor's cn.ucloud.us3.fs.US3FileSystem (not served by any registry):
// a us3://<bucket>/<path> object is kept as the local file <path>, as the JindoOssFileSystem stand-in does.
package cn.ucloud.us3.fs;

import com.aliyun.emr.fs.oss.JindoOssFileSystem;

public class US3FileSystem
        extends JindoOssFileSystem
{
}

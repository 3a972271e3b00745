-- The tables that DefaultTaPartitionAuthorityManager reads: the encrypted events of each project,
-- and the open ids that may read each of them.
create table ta.ta_encryption_partition (
    id int primary key,
    project_id int not null,
    event_name varchar(255) not null
);

create table ta.ta_encryption_partition_user_mapping (
    encryption_id int not null,
    open_id varchar(255) not null
);

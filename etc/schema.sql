CREATE TABLE IF NOT EXISTS trans_log (
    log_time TIMESTAMP,
    msisdn VARCHAR,
    request VARCHAR,
    response VARCHAR
);

CREATE TABLE IF NOT EXISTS vasgw_log (
    log_time TIMESTAMP,
    msisdn VARCHAR,
    command VARCHAR,
    result VARCHAR
);

CREATE TABLE IF NOT EXISTS trans_log (
    log_time TIMESTAMP,
    msisdn VARCHAR(20),
    request VARCHAR(1000),
    response VARCHAR(1000)
);

CREATE TABLE IF NOT EXISTS vasgw_log (
    log_time TIMESTAMP,
    msisdn VARCHAR(20),
    command VARCHAR(1000),
    result VARCHAR(1000)
);

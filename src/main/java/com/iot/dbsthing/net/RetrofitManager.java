/*
 * Builds one shared Retrofit instance whose OkHttp client has 15-second connect, read and write
 * timeouts, logs full bodies and runs a token interceptor. Its Gson converter uses the nested
 * adapter for OffsetDateTime. The service getters turn the user and distributor interfaces into
 * call proxies on that instance. The adapter reads a JSON number as an epoch timestamp and a
 * string through a list of date-time formats, assuming UTC when no offset is given, and writes
 * values back as ISO-8601 text.
 */
package com.iot.dbsthing.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.iot.dbsthing.uitls.TokenInterceptor;
import com.iot.dbsthing.user.DistributorApi;
import com.iot.dbsthing.user.UserApiService;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    /**
     * Retrofit's baseUrl needs a trailing slash so relative endpoint paths resolve beneath it.
     */
    private static final String NEW_BASE_URL = Hosts.of("https://api.example/");

    private static RetrofitManager instance;
    private final Retrofit retrofit;
    /**
     * Field initializers run before the constructor body, so this Gson is ready when the converter
     * factory is built.
     */
    Gson gson = new GsonBuilder()
            .registerTypeAdapter(OffsetDateTime.class, new FlexibleOffsetDateTimeAdapter())
            .create();

    private RetrofitManager() {
        // 创建日志拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY logs headers and full request and response bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        
        // 配置OkHttp客户端
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(tokenInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(NEW_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Synchronized lazy creation: the first caller builds the client, and later callers get the
     * same object.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public UserApiService getUserApiService() {
        // Each call makes a new proxy from the shared Retrofit, so all proxies use the same client
        // and converter.
        return getInstance().retrofit.create(UserApiService.class);
    }

    public DistributorApi getDistributorApiService() {
        return getInstance().retrofit.create(DistributorApi.class);
    }

    public static class FlexibleOffsetDateTimeAdapter
            implements JsonDeserializer<OffsetDateTime>, JsonSerializer<OffsetDateTime> {

        /**
         * Formats are tried in order and the first that parses wins, so a date-only string fails
         * the date-time patterns and is handled by the yyyy-MM-dd one.
         */
        private static final List<DateTimeFormatter> FORMATTERS = Arrays.asList(
                DateTimeFormatter.ISO_OFFSET_DATE_TIME,
                DateTimeFormatter.ISO_ZONED_DATE_TIME,
                DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
                DateTimeFormatter.ofPattern("yyyy-MM-dd"),
                DateTimeFormatter.ISO_LOCAL_DATE
        );

        @Override
        public OffsetDateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            if (json == null || json.isJsonNull()) return null;

            try {
                // 处理时间戳
                if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
                    long number = json.getAsLong();
                    Instant instant;
                    // Digit count picks the unit: 1700000000 has 10 digits and is read as seconds,
                    // 1700000000000 has 13 and is read as milliseconds, and any other length is
                    // read as milliseconds.
                    if (String.valueOf(number).length() == 10) {
                        instant = Instant.ofEpochSecond(number); // 秒级时间戳
                    } else {
                        instant = Instant.ofEpochMilli(number); // 毫秒级时间戳
                    }
                    return OffsetDateTime.ofInstant(instant, ZoneOffset.UTC);
                }

                // An object or array throws here, and the outer catch wraps it.
                String s = json.getAsString().trim();

                // 优先尝试标准格式
                try {
                    return OffsetDateTime.parse(s);
                } catch (DateTimeParseException e) {
                    // 尝试多种格式
                    for (DateTimeFormatter formatter : FORMATTERS) {
                        try {
                            // Branches go from most to least specific: a parsed offset is kept, a
                            // time of day gets UTC, and a bare date becomes midnight UTC.
                            TemporalAccessor ta = formatter.parse(s);

                            // 根据解析结果构建时间
                            if (ta.isSupported(ChronoField.OFFSET_SECONDS)) {
                                // 带偏移量的格式
                                return OffsetDateTime.from(ta);
                            } else if (ta.isSupported(ChronoField.HOUR_OF_DAY)) {
                                // 包含时间信息
                                LocalDateTime ldt = LocalDateTime.from(ta);
                                return ldt.atOffset(ZoneOffset.UTC);
                            } else if (ta.isSupported(ChronoField.EPOCH_DAY)) {
                                // 仅日期
                                LocalDate date = LocalDate.from(ta);
                                return date.atStartOfDay().atOffset(ZoneOffset.UTC);
                            }

                            // 默认处理
                            return LocalDateTime.from(ta).atOffset(ZoneOffset.UTC);
                        } catch (Exception ex) {
                            // Any failure, including the final LocalDateTime.from when none of the
                            // checked fields was resolved, moves on to the next formatter.
                            continue; // 尝试下一个格式
                        }
                    }
                }

            } catch (Exception ex) {
                throw new JsonParseException("Unparseable date: " + json, ex);
            }

            // Reached only when every formatter has failed.
            throw new JsonParseException("Unsupported date format: " + json);
        }

        /**
         * Writes OffsetDateTime.toString, such as Z for a UTC offset, which the
         * OffsetDateTime.parse path reads back.
         */
        @Override
        public JsonElement serialize(OffsetDateTime src, Type typeOfSrc, JsonSerializationContext context) {
            // 统一序列化为 ISO-8601 格式
            return new JsonPrimitive(src.toString());
        }
    }
}

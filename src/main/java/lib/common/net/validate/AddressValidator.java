package lib.common.net.validate;

import java.util.regex.Pattern;

/**
 * Checks a server address typed by the user: an IPv4 address or a domain name.
 */
public final class AddressValidator {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern DOMAIN = Pattern.compile(
            "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,63}$");

    private AddressValidator() {
    }

    public static boolean isIpAddress(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    public static boolean isDomainName(String address) {
        return address != null && DOMAIN.matcher(address).matches();
    }
}

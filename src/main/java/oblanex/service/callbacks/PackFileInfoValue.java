/*
 * Immutable PackFileInfo that returns the status, name and location given at construction.
 * NotifyCallback builds one for each completed module, and its name and location may be null.
 */
package oblanex.service.callbacks;

final class PackFileInfoValue extends PackFileInfo {
    private final int status;
    private final String name;
    private final String location;

    PackFileInfoValue(int status, String name, String location) {
        this.status = status;
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getLocation() {
        return location;
    }
}

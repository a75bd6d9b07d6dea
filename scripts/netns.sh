#!/usr/bin/env bash
# Runs a command in a private network namespace of its own, made like a phone's Wi-Fi: wlan0
# (10.77.0.1, the phone; the speaker code only scans on an interface whose name starts with "w")
# is one end of a veth pair whose other end, spk0, holds the stand-in speakers' addresses
# (10.77.0.2 to 10.77.0.9). Multicast goes out through wlan0. Nothing outside is reachable.
set -euo pipefail
exec unshare -rn bash -c '
set -e
ip link set lo up
ip link add wlan0 type veth peer name spk0
ip addr add 10.77.0.1/24 dev wlan0
for i in 2 3 4 5 6 7 8 9; do ip addr add 10.77.0.$i/24 dev spk0; done
ip link set wlan0 up
ip link set spk0 up
# Both ends live in this namespace: accept packets from its own addresses.
for conf in all default wlan0 spk0; do
  echo 1 > /proc/sys/net/ipv4/conf/$conf/accept_local
  echo 0 > /proc/sys/net/ipv4/conf/$conf/rp_filter
done
ip route add 239.0.0.0/8 dev wlan0
exec "$@"' netns "$@"
